/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package app.data.model.openvidu

class URLInfo
