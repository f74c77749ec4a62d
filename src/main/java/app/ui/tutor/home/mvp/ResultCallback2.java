/*
 * Single callback that receives a result as a title and a tag string.
 */
package app.ui.tutor.home.mvp;

public interface ResultCallback2 {
    void onResult(String title, String tag);
}
