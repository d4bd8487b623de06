/*
 * Checks that an error built from a code keeps that code and any message passed in. With no
 * message, each code gets its own default, and the factory and the constructor give the same one.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.baijiayun.livecore.context.LPError;

import org.junit.Test;

public class LPErrorTest {

    @Test
    public void anErrorKeepsItsCodeAndGivenMessageElseTheCodesOwn() {
        LPError kickedOut = LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, "removed by the teacher");
        assertEquals(-21, kickedOut.getCode());
        assertEquals("removed by the teacher", kickedOut.getMessage());
        assertNotEquals(LPError.getNewError(-25).getMessage(), LPError.getNewError(-26).getMessage());
        assertEquals(LPError.getNewError(-27).getMessage(), new LPError(-27).getMessage());
    }
}
