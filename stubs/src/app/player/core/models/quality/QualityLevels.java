// Stand-in for the JW Player SDK's quality level factory: the Auto level and one level per video format.
package app.player.core.models.quality;

public final class QualityLevels {
    private QualityLevels() {
    }

    public static QualityLevel createAuto() {
        return new QualityLevel("Auto", -1, -1, -1);
    }

    /** Labelled by height ("720p"), or by bitrate in kbps when the height is unknown. */
    public static QualityLevel create(int width, int height, int bitrate) {
        String label = height > 0 ? height + "p" : (bitrate / 1000) + " kbps";
        return new QualityLevel(label, width, height, bitrate);
    }
}
