// Stand-in for the JW Player SDK's ErrorType: the error kinds the web player shows localised messages for.
package jwplayer.errors;

public enum ErrorType {
    badConnection,
    cantLoadPlayer,
    cantPlayVideo,
    liveStreamDown,
    protectedContent,
    technicalError
}
