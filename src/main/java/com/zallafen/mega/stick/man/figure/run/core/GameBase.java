/*
 * Base application that owns one current screen and a shared SpriteBatch, registers itself as the
 * input processor and forwards libGDX lifecycle callbacks to that screen. create must run first:
 * it builds the batch and asks the subclass for the first screen through createScreen, and render,
 * pause and dispose all call into that screen. changeScreen puts a transition screen in front that
 * fades out of the current screen and into the new one.
 */
package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zallafen.mega.stick.man.figure.run.effect.TransitionScreen;
import com.zallafen.mega.stick.man.figure.run.effect.Transitions;
import com.zallafen.mega.stick.man.figure.run.screen.BaseScreen;

import java.util.ArrayList;

public abstract class GameBase implements ApplicationListener, InputProcessor {
	protected BaseScreen screen;

	public SpriteBatch batch;

	public final void setScreen (BaseScreen newScreen) {
		screen = newScreen;
	}

	/**
	 * The current screen becomes the transition's source; the transition screen calls setScreen
	 * with newScreen itself once both fades are done.
	 */
	public final void changeScreen(GameBase game, BaseScreen newScreen) {
		ArrayList<Transitions.Transition> transitions = new ArrayList<>();
		transitions.add(new Transitions.FadeIn());
		transitions.add(new Transitions.FadeOut());
		TransitionScreen tr = new TransitionScreen(game, screen, newScreen, transitions);
		setScreen(tr);
	}

	public final BaseScreen getScreen() {
		return screen;
	}

	@Override
	public void create() {
		Gdx.app.log("hello","create above");
		if(Gdx.app.getType() == Application.ApplicationType.Android){
			Gdx.app.log("hello", "is activated");
			android = true;
		}
		Gdx.input.setInputProcessor(this);
		// The back key is caught so it reaches this input processor instead of closing the app.
		Gdx.input.setCatchBackKey(true);

		batch = new SpriteBatch();

		screen = createScreen();
	}

	public abstract BaseScreen createScreen();

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void render() {
		// Each frame updates before it draws, and both get the same frame delta.
		screen.update(Gdx.graphics.getDeltaTime());
		screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		// Pausing the app is handled like a back press on the current screen.
		screen.backPressed();
	}

	@Override
	public void dispose() {
		screen.dispose();
		batch.dispose();
	}

	public static boolean android;

}
