package app.data.model.resources;

public class FreeResourceV2ApiModel {
}
