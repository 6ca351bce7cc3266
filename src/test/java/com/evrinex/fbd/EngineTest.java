package com.evrinex.fbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evrinex.fbd.services.AppManager;
import com.evrinex.fbd.services.CommandManager;
import com.evrinex.fbd.services.DocumentInterop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: calls through the engine accessors that AppManager created reach the engine library. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private CommandManager mCommands;
    private DocumentInterop mDocument;

    @Before
    public void openANewDocument() {
        mCommands = AppManager.getInstance().getCommandManager();
        mDocument = AppManager.getInstance().getDocumentInterop();
        mCommands.CreateNewDocumentCmd(false, false, "beam.afe", "/docs/beam.afe");
    }

    @Test
    public void commandsBecomeActiveUntilCancelled() {
        assertTrue(mCommands.IsIdleActive());
        mCommands.ExcuteCmdByName("CreateForceCmd");
        assertEquals("CreateForceCmd", mCommands.GetActiveCommandName());
        assertFalse(mCommands.IsIdleActive());

        mCommands.CreateMomentCmd();
        int count = mCommands.GetAvailableCmdsCount();
        for (int item = 0; item < count; item++)
            assertEquals(mCommands.GetCmdNameByItem(item).equals("CreateMomentCmd"), mCommands.GetCmdHighlightByItem(item));
        assertFalse(mCommands.GetCmdEnabledByItem(count));

        mCommands.CancelActiveCommand();
        assertTrue(mCommands.IsIdleActive());
    }

    @Test
    public void playbackAndRecordingKeepTheirState() {
        assertTrue(mCommands.PlayCmd());
        int playing = mCommands.GetPlayCmdMode();
        mCommands.PlayCmdPauseMode(false);
        assertNotEquals(playing, mCommands.GetPlayCmdMode());
        mCommands.PlayCmdPlayMode();
        assertEquals(playing, mCommands.GetPlayCmdMode());

        mCommands.StartRecording();
        assertTrue(mCommands.GetRecordingMode());
        mCommands.StopRecording(true);
        assertFalse(mCommands.GetRecordingMode());
    }

    @Test
    public void theDocumentKeepsItsBackgroundUntilRemovedOrReplaced() {
        assertEquals("/docs/beam.afe.mp4", mDocument.GetActiveVideoPathOfDocument("/docs/beam.afe"));
        assertEquals("/docs/beam.afe.html", mCommands.GetReportFileFullName(false, false));
        assertFalse(mDocument.HasBackground());
        mCommands.SetBackgroundEngineeringPaper();
        assertTrue(mDocument.HasBackground());
        mDocument.RemoveBackgroundPicture();
        assertFalse(mDocument.HasBackground());

        mCommands.SetBackgroundPicture("/docs/photo.jpg", 0, 0, 10, 10, 10, 10);
        assertTrue(mDocument.HasBackground());
        mCommands.CreateNewDocumentCmd(false, true, "", "");
        assertFalse(mDocument.HasBackground());
    }
}
