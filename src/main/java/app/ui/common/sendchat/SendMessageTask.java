/*
 * Uploads a chat message's attachment in the background: doInBackground reads the message and a
 * ResultReceiver from the Android Message's bundle, and when a local attachment path is set,
 * sendAttachment asks the API for a signed URL through uploadFile and hands the file to an
 * S3Uploader. Results go back through the receiver, code 1 with the updated message on success and
 * code 2 with it marked NOT_SENT on failure.
 */
package app.ui.common.sendchat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import app.data.model.chatV2.MessageStatus;
import app.data.model.chatV2.MessageV2;
import app.data.model.notices.history.Attachment;
import app.data.model.s3Upload.UploadResponseModel;
import app.data.network.retrofit.RetrofitException;

import app.data.DataManager;
import app.chat.enums.DateUtils2;
import app.chat.enums.ErrorLogger;
import app.chat.enums.FileUtils;
import app.chat.enums.S3Uploader;

import app.ui.common.util.UploadCallback;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public
class SendMessageTask extends AsyncTask<Message, Void, Void> {
    public static String TAG = SendMessageTask.class.getSimpleName();
    public DataManager apiHelper;
    public UploadListener listener;

    public SendMessageTask(DataManager apiHelper) {
        this.apiHelper = apiHelper;
    }

    @Override
    public Void doInBackground(Message... messages) {
        // Only the first Message is read; an empty argument array throws before any work.
        Message message = messages[0];
        Bundle bundle = message.getData();
        // A missing message skips the upload but still reaches the listener below.
        final ResultReceiver receiver = bundle.getParcelable("param_result_receiver");
        MessageV2 mMessage = bundle.getParcelable("param_message");


        if (mMessage != null) {
            // Exceptions on the upload path are logged, not rethrown, so the task still completes
            // and notifies the listener.
            try {
                if (!TextUtils.isEmpty(mMessage.getMessageAttachmentLocalPath())) {
                    sendAttachment(mMessage, receiver);
                }

            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        // Reports the Message's arg1, whether or not an attachment was sent.
        if (listener != null)
            listener.onProgress(message.arg1);

        return null;
    }

    public UploadResponseModel uploadFile(JsonObject requestBody) {
        // Runs synchronously on the calling thread with the stored secret; only a 200 response
        // yields a body.
        Call<UploadResponseModel> call = apiHelper.getS3SignedUrl(apiHelper.getStoredSecret(),
                requestBody);
        try {
            Response<UploadResponseModel> response = call.execute();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                return response.body();
            }

            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 is passed to RetrofitException's handler, then falls through to null.
                RetrofitException.httpError(response.raw().request().url().toString(), response, null).handle();
            }

        } catch (IOException e) {
        }

        // Other codes and IOExceptions also end here, which sendAttachment treats as having no
        // upload URL.
        return null;
    }

    public void setUploadListener(final UploadListener listener) {
        this.listener = listener;
    }

    public final void sendAttachment(final MessageV2 message, final ResultReceiver receiver) {
        //upload to s3

        File file = new File(message.getMessageAttachmentLocalPath());

        UploadResponseModel model = uploadFile(DateUtils2.createUploadRequest(FileUtils.getFileType(file), 1, false));

        // Only the first entry's signed URL and key are used; a null model, null data or empty
        // list takes the failure branch.
        if (model != null && model.getData() != null && model.getData().size() > 0) {
            S3Uploader s3Uploader = new S3Uploader(file, model.getData().get(0).getUploadSignedUrl(),
                    model.getData().get(0).getKey(), FileUtils.getFileType(file), apiHelper);
            s3Uploader.setCallback(new UploadCallback() {
                @Override
                public void onSuccess(Attachment attachment) {
                    Log.d(TAG, attachment.getFileName() + " uploaded");
                    // The message gains the remote URL and goes back under key "message" with code
                    // 1.
                    message.setMessageAttachmentUrl(attachment.getUrl());

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("message", message);
                    receiver.send(1, bundle);
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "Uploaded failed");
                    // Marked NOT_SENT and returned with code 2, the same code as the no-URL
                    // branch.
                    message.setMessageStatus(MessageStatus.NOT_SENT.getStatus());

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("message", message);
                    receiver.send(2, bundle);
                }

                // Progress is ignored, so the listener never sees byte progress.
                @Override
                public void onProgress(long progress) {

                }
            });
            s3Uploader.upload();

        } else {
            Log.d(TAG, "Uploaded failed : Unable to get S3 Url");
            message.setMessageStatus(MessageStatus.NOT_SENT.getStatus());

            Bundle bundle = new Bundle();
            bundle.putParcelable("message", message);
            receiver.send(2, bundle);
        }

    }

    public interface UploadListener {
        void onProgress(int value);
    }
}
