/*
 * Runs SendChatMessageService directly for a message that carries a local attachment, then checks
 * the stub server's upload record and the URL the service returns. The helper builds the service
 * from an intent holding the message and a ResultReceiver, runs onCreate and onStartCommand, and
 * waits for a result code.
 */
package app.ui.common.chat;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.data.model.chatV2.MessageV2;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SendChatMessageServiceTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The receiver has no Handler, so onReceiveResult runs on whichever thread sends the result;
     * the atomics carry the values back to the test thread. A result code of 0 looks the same as
     * no answer, so waitFor keeps waiting in that case.
     */
    private int send(MessageV2 message, AtomicReference<MessageV2> answered) {
        AtomicInteger code = new AtomicInteger();
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answered.set(resultData.getParcelable("message"));
                code.set(resultCode);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendChatMessageService.class)
                .putExtra(SendChatMessageService.PARAM_MESSAGE, message)
                .putExtra(SendChatMessageService.PARAM_RESULT_RECEIVER, receiver);
        // create runs onCreate, and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(SendChatMessageService.class, intent).create().startCommand(0, 1);
        waitFor(() -> code.get() != 0);
        return code.get();
    }

    @Test
    public void theAttachmentIsPutAtTheSignedUrlAndTheMessageGetsItsUrl() throws Exception {
        server.signIn(11);
        File file = File.createTempFile("notes", ".pdf");
        // Five bytes are written, so the upload record must report size 5.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        MessageV2 message = new MessageV2();
        message.setMessageAttachmentLocalPath(file.getAbsolutePath());

        AtomicReference<MessageV2> answered = new AtomicReference<>();
        assertEquals(1, send(message, answered));

        JsonObject upload = server.records().list("uploads").get(0).getAsJsonObject();
        assertEquals(5, upload.get("size").getAsLong());
        // The expected URL is baseUrl, then storage/, then the upload's key, so the returned
        // message points at the stored upload.
        assertEquals(server.baseUrl() + "storage/" + upload.get("key").getAsString(),
                answered.get().getMessageAttachmentUrl());
    }

}
