package app.comments

/**
 * Posted after a country or language change so the settings screens go back to main.
 */
class FinishSelfEvent
