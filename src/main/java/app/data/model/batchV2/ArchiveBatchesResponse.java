/*
 * Empty response type with no fields; Gson parsing into it keeps no data.
 */
package app.data.model.batchV2;

public class ArchiveBatchesResponse {
}
