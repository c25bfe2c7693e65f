/*
 * Feeds checkResponse replies of the form result#checksum#contentId with the expected content id,
 * and expects every one to be refused.
 */
package com.calvanor.activation;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ResponseValidatorTest {

    /**
     * Twenty-six digits, which the validator also refuses as a checksum.
     */
    private static final String CHECKSUM = "12345123451234512345123459";

    @Test
    public void refusesAWrongResultCodeOrAMissingContentId() {
        ResponseValidator validator = new ResponseValidator();
        assertFalse(validator.checkResponse("FAIL#" + CHECKSUM + "#game", "game"));
        assertFalse(validator.checkResponse("OK#" + CHECKSUM + "#other#more", "game"));
    }

    @Test
    public void refusesABadOrShortChecksum() {
        ResponseValidator validator = new ResponseValidator();
        assertFalse(validator.checkResponse("OK#" + CHECKSUM + "#game", "game"));
        // Ten digits, too few.
        assertFalse(validator.checkResponse("OK#1234512345#game", "game"));
        // The right length, but with a letter in it.
        assertFalse(validator.checkResponse("OK#12345x2345123451234512345#game", "game"));
    }

    @Test
    public void refusesTooFewFields() {
        ResponseValidator validator = new ResponseValidator();
        assertFalse(validator.checkResponse("OK#" + CHECKSUM, "game"));
        // An empty reply has no fields at all.
        assertFalse(validator.checkResponse("", "game"));
    }
}
