package app.comments

/**
 * Posted when a request asks for a reCAPTCHA token; carries no data.
 */
class RecaptchaTokenEvent
