package app.data.model.tests

class TestSections {
}
