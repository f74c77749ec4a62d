/*
 * Adds language lookup, translation and text formatting to the MvpPresenter contract.
 */
package app.ui.base;

public interface LocalizedPresenter<V extends MvpView> extends MvpPresenter<V> {
    String getLanguage();
    String translate(String enString);
    String getLocalizedString(String id);
    String formatText(String text);
}
