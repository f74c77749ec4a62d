// Stand-in for the JW Player SDK's licence editions.
package jwplayer.licensing;

public enum Edition {
    INVALID,
    FREE,
    PREMIUM,
    PLATINUM,
    ENTERPRISE,
    ADS
}
