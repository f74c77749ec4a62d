/*
 * Names the background and UI schedulers that work should run on.
 */
package app.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
