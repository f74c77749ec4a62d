package app.data.model.wellenia.cards

class DynamicCardData(val data: Any?)
