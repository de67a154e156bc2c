package app.comments

/**
 * Posted after the language, country or currency changes so screens reload their texts.
 */
class TranslationEvent
