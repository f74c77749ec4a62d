/*
 * Wraps a player's integer buffer percentage as a FloatSupplier so HandlerPlayer can read it on
 * its handler thread.
 */
package player.core;

public final class BufferPercentageCall implements HandlerPlayer.FloatSupplier {
    public final Player player;

    public BufferPercentageCall(Player player2) {
        this.player = player2;
    }

    public final float execute() {
        return (float) this.player.getBufferPercentage();
    }
}
