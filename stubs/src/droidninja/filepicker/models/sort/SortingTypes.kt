// Stand-in for the FilePicker library's (droidninja.filepicker) document sort orders.
package droidninja.filepicker.models.sort

enum class SortingTypes {
    NAME, NONE
}
