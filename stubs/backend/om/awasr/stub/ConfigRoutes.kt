package om.awasr.stub

/** The app's config (support pages, environment values, the force-update minimum) and banners. */
object ConfigRoutes : Routes {
    override fun install(backend: StubBackend) {
        backend.route("GET", "config") { call ->
            call.caller()
            Reply.ok(backend.data["config"])
        }

        backend.route("GET", "banners") { call ->
            call.caller()
            Reply.ok(mapOf("banners" to backend.data["banners"]))
        }
    }
}
