// Stand-in for the JW Player SDK's ad unit placement (where an ad unit is shown).
package ads.data.unit;

public enum AdTarget {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL,
    OVERLAY
}
