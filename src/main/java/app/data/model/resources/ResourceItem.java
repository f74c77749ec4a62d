package app.data.model.resources;

public class ResourceItem {
}
