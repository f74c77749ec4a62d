/*
 * Wraps a player's tick interval as a FloatSupplier so HandlerPlayer can read it on its handler
 * thread.
 */
package player.core;

public final class TickIntervalCall implements HandlerPlayer.FloatSupplier {
    public final Player player;

    public TickIntervalCall(Player player2) {
        this.player = player2;
    }

    public final float execute() {
        return (float) this.player.getTickInterval();
    }
}
