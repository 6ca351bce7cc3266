/*
 * Drives the engine accessors held by AppManager through one command cycle. After a document is
 * created the idle command is active; running CreateForceCmd by name makes it the active command,
 * and cancelling returns to idle. The document accessor must also report the video path as the
 * document path with .mp4 appended.
 */
package com.evrinex.fbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrinex.fbd.services.AppManager;
import com.evrinex.fbd.services.CommandManager;
import com.evrinex.fbd.services.DocumentInterop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: calls through the engine accessors that AppManager created reach the engine library. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    @Test
    public void commandsBecomeActiveUntilCancelledAndTheDocumentAnswers() {
        // getInstance is used without any setup here, so the test application's onCreate must
        // already have called initialize.
        CommandManager commands = AppManager.getInstance().getCommandManager();
        DocumentInterop document = AppManager.getInstance().getDocumentInterop();
        commands.CreateNewDocumentCmd(false, false, "beam.afe", "/docs/beam.afe");
        assertTrue(commands.IsIdleActive());
        commands.ExcuteCmdByName("CreateForceCmd");
        assertEquals("CreateForceCmd", commands.GetActiveCommandName());
        assertFalse(commands.IsIdleActive());
        commands.CancelActiveCommand();
        assertTrue(commands.IsIdleActive());
        assertEquals("/docs/beam.afe.mp4", document.GetActiveVideoPathOfDocument("/docs/beam.afe"));
    }
}
