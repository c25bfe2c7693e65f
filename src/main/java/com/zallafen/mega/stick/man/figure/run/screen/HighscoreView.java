/*
 * A Stage with an 800 by 480 virtual size holding a root table that fills the stage and centers a
 * vertically scrolling table for score rows. It loads two skins from internal files and frees both
 * in dispose, together with the stage itself. Changing the scope clears the rows table, but only
 * when the scope actually changes. The constructor starts in FRIENDS_HIGHSCORES, and resetScope
 * moves to CLEAN.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.zallafen.mega.stick.man.figure.run.GameAssets;

import java.util.concurrent.ConcurrentHashMap;

public final class HighscoreView extends Stage {
	private TextureRegion rankRegion;
	private TextureRegion nameRegion;
	private TextureRegion scoreRegion;
	private TextureRegion flagRegion;
	private int highscoreLimit;
	private int cellWidth;
	private int cellHeight;
	private ConcurrentHashMap<String, TextureRegion> regionCache;
	private Skin uiSkin;
	private Skin scoreSkin;
	private Table scoreTable;
	private HighscoreScope scope;
	public boolean ready;

	public HighscoreView(int highscoreLimit) {
		super(800, 480, false);

		// Four copies of the line region, each cut to its own width: 50, 180, 60 and 110.
		this.rankRegion = new TextureRegion(GameAssets.lineRegion);
		this.nameRegion = new TextureRegion(GameAssets.lineRegion);
		this.scoreRegion = new TextureRegion(GameAssets.lineRegion);
		this.flagRegion = new TextureRegion(GameAssets.lineRegion);
		this.rankRegion.setRegionWidth(50);
		this.nameRegion.setRegionWidth(180);
		this.scoreRegion.setRegionWidth(60);
		this.flagRegion.setRegionWidth(110);

		this.highscoreLimit = highscoreLimit;

		this.cellWidth = 90;
		this.cellHeight = 80;

		this.regionCache = new ConcurrentHashMap<String, TextureRegion>();
		this.uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));
		this.scoreSkin = new Skin(Gdx.files.internal("data/highscores.json"));

		final Table table = new Table();
		addActor(table);
		table.setFillParent(true);
		// The root table's first row gets a fixed cell size of 90 by 80 before the pane is added
		// to it.
		table.row().height(cellHeight).width(cellWidth);

		this.scoreTable = new Table(uiSkin);
		ScrollPane pane = new ScrollPane(scoreTable);
		pane.setWidth(450);
		pane.setHeight(480);
		// Only horizontal scrolling is disabled; the pane still scrolls vertically.
		pane.setScrollingDisabled(true, false);
		this.scoreTable.pad(10);
		this.scoreTable.row();
		table.add(pane);

		// Runs after scoreTable exists, because setScope clears it.
		setScope(HighscoreScope.FRIENDS_HIGHSCORES);
	}

	public final void resetScope() {
		setScope(HighscoreScope.CLEAN);
	}

	@Override
	public void dispose() {
		super.dispose();
		uiSkin.dispose();
		scoreSkin.dispose();
	}

	private void setScope(HighscoreScope scope) {
		// Setting the current scope again does nothing, so any rows already in scoreTable stay.
		if (this.scope != scope) {
			this.scope = scope;
			this.scoreTable.clear();

			if (scope == HighscoreScope.FRIENDS_HIGHSCORES) {

			} else if (scope == HighscoreScope.GLOBAL_HIGHSCORES) {

			}
		}
	}

	private enum HighscoreScope {
		FRIENDS_HIGHSCORES, GLOBAL_HIGHSCORES, CLEAN;

		private HighscoreScope() {
		}
	}
}
