/*
 * Maps one integer index to another through a single method.
 */
package app.player.bridge;

public interface IndexMapper {

    int mapIndex(int index);
}
