/*
 * Callbacks a fee record presenter uses to show details, an empty state, prompts and notices, or
 * close the screen.
 */
package app.feemanagement.feerecord;

import app.prompt.model.DialogPrompt;

import app.ui.base.MvpView;

public interface FeeRecordMvpView extends MvpView {
    void showRecordDeletedMessage();

    void showRecordCreatedMessage();

    void closeScreen();

    void showPrompt(DialogPrompt cta);

    void showRecordDetails();

    void showEmptyState();
}
