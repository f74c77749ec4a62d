package app.data.model.signups;

public class CountryResponse {
}
