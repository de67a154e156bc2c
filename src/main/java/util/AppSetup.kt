package util

import android.app.Application

/**
 * Start-up step run last in CiderApplication.onCreate: keeps the application for later setup.
 */
class AppSetup {
    companion object {
        var application: Application? = null
            private set

        fun init(app: Application) {
            application = app
        }
    }
}
