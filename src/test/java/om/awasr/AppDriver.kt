package om.awasr

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.app.DownloadManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.startup.AppInitializer
import com.obsalio.NMPushManager
import com.obsalio.PushObjectFactory
import androidx.core.content.FileProvider
import com.github.dhaval2404.imagepicker.ImagePicker
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import om.awasr.stub.StubBackend
import app.core.SessionStore
import image.PicassoProvider
import om.awasr.device.AndroidKeyStoreProvider
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowView

/**
 * Runs the app under Robolectric as a device would: starts the manifest's launcher activity, then
 * follows each activity the app starts and each one it finishes (handing results back), lets
 * background work and the main looper run, and offers the taps and typing a user makes. The app
 * talks to the stub backend, whose address is put in the preferences' endpoint before the start.
 */
class AppDriver {

    val backend: StubBackend = StubBackend.shared
    val app: AwasrApp = RuntimeEnvironment.getApplication() as AwasrApp

    /** Intents the app sent outside itself (browser, dialer, mail, maps...), oldest first. */
    val externalIntents = mutableListOf<Intent>()

    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int, val requester: Activity?)

    private val stack = ArrayDeque<Entry>()

    /** Called with each activity the app opens, once it is on screen. */
    var onOpen: ((Activity) -> Unit)? = null

    /** The permissions the user allows in the system's permission dialog; null allows all asked for. */
    var grants: Set<String>? = null

    /** A screen outside the app opened for a result in the app's task (app settings), answered when the user comes back. */
    private var outside: Pair<Activity, Intent>? = null

    init {
        // The activities a previous test left open still listen on the app's static EventBus
        // (from onStart to onStop), so they are ended before this test's app starts.
        previous?.stack?.asReversed()?.forEach { entry ->
            runCatching { entry.controller.pause() }
            runCatching { entry.controller.stop() }
            runCatching { entry.controller.destroy() }
        }
        previous = this
        // On a device an exception that reaches the main thread's uncaught handler (RxJava hands
        // its undelivered errors there) ends the app; here it ends the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        // The gallery holds camera shots (*.jpg) unless a test puts other files in it.
        ImagePicker.galleryExtension = ".jpg"
        // A device creates the manifest's content providers as the app's process starts (AndroidX
        // Startup's initializers, ProcessLifecycleOwner's); Robolectric only once one is asked for.
        // Each run is a new process, so AndroidX Startup's record of what ran is started afresh.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // Each run on a device is a new process, whose FileProvider reads its roots afresh; here
        // each test has storage folders of its own, which the provider's cache of roots would miss.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // On a device the public folders (Download...) lie inside the external storage; Robolectric
        // keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        backend.reset()
        // Robolectric keeps static state from test to test while each test has a new application:
        // the image loader built for an earlier one (with its cache) goes, as with a new process.
        PicassoProvider::class.java.getDeclaredField("picasso").run { isAccessible = true; set(null, null) }
        // The device's AndroidKeyStore (Robolectric has none), fresh as on a new device.
        AndroidKeyStoreProvider.install()
        app.getSharedPreferences("hpas_huin_rsaw", Context.MODE_PRIVATE).edit()
            .putString("asdasdas", backend.url).commit()
        // The device is a phone with HMS Core and without Google Play services, so the app's HMS
        // stand-ins (stubs/lib/com/huawei) serve it: its location comes from the LocationManager's
        // last known location.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = HMS_CORE
            applicationInfo = ApplicationInfo().apply { packageName = HMS_CORE }
        })
    }

    val activity: Activity get() = stack.last().controller.get()

    /** Starts the launcher activity and runs until the app is quiet. */
    fun launch(): AppDriver {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1, null)
        return settle()
    }

    /** Launches the app and logs in from Welcome as the user would; returns on the main screen. */
    fun login(email: String = SEEDED_EMAIL, password: String = SEEDED_PASSWORD): AppDriver {
        launch().enterLogin(email, password)
        waitFor(om.awasr.ui.main.MainActivity::class.java)
        return this
    }

    /** From Welcome, opens Login and submits [email] and [password] as the user types them. */
    fun enterLogin(email: String, password: String): AppDriver =
        tap(app.getString(R.string.login)).type("first_input", email).type("second_input", password).tap(app.getString(R.string.login))

    /** Scrolls the shown list down with a finger, as a user does, until [text] shows or the list ends. */
    fun scrollTo(text: String): AppDriver {
        val list = roots().asReversed().flatMap { viewsTopFirst(it) }.firstOrNull { it.isShown && it.canScrollVertically(1) } ?: return this
        val x = list.width / 2f
        while (!visibleText().contains(text) && list.canScrollVertically(1)) {
            // Half the list up; the finger rests before it lifts, so the list stops with it.
            stroke(list, listOf(x to list.height * 0.75f) + List(8) { x to list.height * 0.25f })
            settle()
        }
        return this
    }

    /**
     * Closes the app as the system does when it ends its process (its activities and in-memory
     * session go; preferences and the device's keys stay) and launches it again.
     */
    fun restart(): AppDriver {
        dialog()?.dismiss()
        while (stack.isNotEmpty()) stack.removeLast().controller.pause().stop().destroy()
        SessionStore.token = null
        SessionStore.clear()
        return launch()
    }

    /** The system recreates the top activity, as on a rotation: it saves its state and a new one restores it. */
    fun recreate(): AppDriver {
        stack.last().controller.recreate()
        return settle()
    }

    /** The user touches the fingerprint sensor while the biometric prompt is up, and is recognised. */
    fun touchSensor(): AppDriver {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        return settle()
    }

    /** Runs the app until [until] holds (or, without one, until nothing happens for a moment), for 15 s at most. */
    fun settle(until: (() -> Boolean)? = null): AppDriver {
        val deadline = System.currentTimeMillis() + 15_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            val looper = shadowOf(Looper.getMainLooper())
            val busy = !looper.isIdle
            looper.idleFor(Duration.ofMillis(20))
            val moved = followActivities() or playWebPages() or completeDownloads()
            if (until != null && until()) return this
            if (busy || moved) quietSince = System.currentTimeMillis()
            if (until == null && System.currentTimeMillis() - quietSince > 600) return this
            Thread.sleep(20)
        }
        if (until != null) throw AssertionError("Timed out on ${activity.javaClass.simpleName}:\n${visibleText()}")
        return this
    }

    /** Runs until an activity of [type] is on top, and returns it. */
    fun <T : Activity> waitFor(type: Class<T>): T {
        settle { type.isInstance(activity) && visibleText().isNotEmpty() }
        return type.cast(activity)
    }

    /** Runs until [text] is on screen (the top activity or a dialog over it). */
    fun waitForText(text: String): AppDriver = settle { visibleText().any { it.contains(text) } }

    private fun start(intent: Intent, requestCode: Int, requester: Activity?) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS && requester != null) {
            return allowPermissions(intent, requestCode, requester)
        }
        val name = intent.component?.className
        val type = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (type == null || !Activity::class.java.isAssignableFrom(type) || !name.startsWith(app.packageName.substringBefore('.'))) {
            externalIntents.add(intent)
            // As the system does, a screen started for a result in a new task answers at once
            // (cancelled); in the app's task it answers when the user comes back.
            if (requestCode >= 0 && requester != null) {
                if (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) shadowOf(requester).receiveResult(intent, Activity.RESULT_CANCELED, null)
                else outside = requester to intent
            }
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) stack.removeLast().controller.pause().stop().destroy()
        }
        stack.lastOrNull()?.controller?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(type as Class<Activity>, intent).setup()
        stack.lastOrNull()?.controller?.stop()
        stack.addLast(Entry(controller, requestCode, requester))
        onOpen?.invoke(controller.get())
    }

    /** Starts what the app asked for and removes what it finished; true when anything moved. */
    private fun followActivities(): Boolean {
        var moved = false
        while (true) {
            val top = stack.lastOrNull()?.controller?.get() ?: break
            val started = shadowOf(top).nextStartedActivityForResult ?: break
            start(started.intent, started.requestCode, top)
            moved = true
        }
        for (entry in stack.toList().asReversed()) {
            val finishing = entry.controller.get()
            if (!finishing.isFinishing) continue
            val wasTop = entry === stack.last()
            stack.remove(entry)
            entry.controller.pause().stop().destroy()
            val requester = entry.requester
            if (entry.requestCode >= 0 && requester != null && stack.any { it.controller.get() === requester }) {
                val shadow = shadowOf(finishing)
                shadowOf(requester).receiveResult(
                    entry.controller.intent, shadow.resultCode, shadow.resultIntent
                )
            }
            if (wasTop) stack.lastOrNull()?.controller?.restart()?.resume()
            moved = true
        }
        return moved
    }

    /** The address each shown WebView was last played at. */
    private val webPages = java.util.WeakHashMap<WebView, String>()

    /**
     * Plays the device's WebView, which Robolectric's only records: fetches the stub backend's page
     * a shown WebView was asked to load, follows the server's redirects through the app's
     * WebViewClient (which may take a navigation over, as a payment page's return URL), and tells
     * the client when the page is up. Pages elsewhere are not fetched. True when a page was played.
     */
    private fun playWebPages(): Boolean {
        if (stack.isEmpty()) return false
        var played = false
        roots().flatMap { views(it) }.filterIsInstance<WebView>().filter { it.isShown }.forEach { view ->
            val shadow = shadowOf(view)
            var url = shadow.lastLoadedUrl ?: return@forEach
            if (webPages[view] == url) return@forEach
            webPages[view] = url
            played = true
            val client = shadow.webViewClient ?: WebViewClient()
            while (url.startsWith(backend.url)) {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.instanceFollowRedirects = false
                val redirect = if (connection.responseCode in 300..399) connection.getHeaderField("Location") else null
                connection.disconnect()
                if (redirect == null) {
                    client.onPageCommitVisible(view, url)
                    client.onPageFinished(view, url)
                    break
                }
                val next = URL(URL(url), redirect).toString()
                if (client.shouldOverrideUrlLoading(view, navigation(next))) break
                view.loadUrl(next)
                webPages[view] = next
                url = next
            }
        }
        return played
    }

    /** The request a WebView hands its client for a server redirect of the main frame. */
    private fun navigation(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Completes the DownloadManager's downloads as the device does: fetches each file the app
     * enqueued (from the stub backend), writes it to the request's destination, marks it
     * successful and broadcasts its completion. True when a download completed.
     */
    private fun completeDownloads(): Boolean {
        val manager = app.getSystemService(DownloadManager::class.java)
        val completed = mutableListOf<Long>()
        manager.query(DownloadManager.Query()).use { rows ->
            while (rows.moveToNext()) {
                if (rows.getInt(rows.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) continue
                val id = rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID))
                val source = rows.getString(rows.getColumnIndex(DownloadManager.COLUMN_URI))
                if (!source.startsWith(backend.url)) continue
                val bytes = URL(source).readBytes()
                val file = File(Uri.parse(rows.getString(rows.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).path!!)
                file.parentFile?.mkdirs()
                file.writeBytes(bytes)
                shadowOf(shadowOf(manager).getRequest(id)).apply {
                    status = DownloadManager.STATUS_SUCCESSFUL
                    totalSize = bytes.size.toLong()
                    bytesSoFar = bytes.size.toLong()
                }
                completed.add(id)
            }
        }
        completed.forEach { id ->
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
        return completed.isNotEmpty()
    }

    /** The user allows what the app asked for in the system's permission dialog ([grants] of it, when set). */
    private fun allowPermissions(intent: Intent, requestCode: Int, requester: Activity) {
        val permissions = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
        val allowed = permissions.filter { grants?.contains(it) ?: true }
        shadowOf(app).grantPermissions(*allowed.toTypedArray())
        requester.onRequestPermissionsResult(requestCode, permissions,
            IntArray(permissions.size) { if (permissions[it] in allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
    }

    /**
     * The top activity's newest dialog still showing (a sheet stays under the dialog it opened,
     * once that closes; a dialog of an activity under the top one is hidden by it).
     */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.owner() === activity }

    private fun Dialog.owner(): Activity? {
        var owner: Context? = context
        while (owner is ContextWrapper && owner !is Activity) owner = owner.baseContext
        return owner as? Activity
    }

    /** The roots on screen: the top activity's window, then a dialog over it, then a popup (a spinner's open list). */
    private fun roots(): List<View> = listOfNotNull(
        activity.window.decorView, dialog()?.window?.decorView,
        shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView
    )

    /** The texts a user sees, in screen order: shown text views with text (buttons included). */
    fun visibleText(): List<String> = roots().flatMap { root ->
        views(root).flatMap { view ->
            val texts = if (view is TextView && view.isShown) listOf(view) else pictured(view).filterIsInstance<TextView>()
            texts.filter { it.text.isNotBlank() }.map { it.text.toString() }
        }
    }

    /**
     * The shown views of what a shown image is a picture of: a map's info window, which the maps
     * stand-in draws into an image that keeps the drawn view as its tag.
     */
    private fun pictured(image: View): List<View> {
        val drawn = (image as? ImageView)?.takeIf { it.isShown }?.tag as? View ?: return emptyList()
        return views(drawn).filter { view -> generateSequence(view) { if (it === drawn) null else it.parent as? View }.all { it.visibility == View.VISIBLE } }
    }

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The views of [root] topmost first: a later child draws over earlier ones (a fragment added over another). */
    private fun viewsTopFirst(root: View): List<View> = views(root).asReversed()

    /**
     * Taps the shown view whose text is [text] (or its nearest clickable ancestor, or its row in a
     * list, or, with neither, whatever lies under it on the screen), topmost first; else a shown,
     * visible view whose content description is [text] (an image a screen reader names so); else
     * touches the screen where a picture shows a view with that text; else scrolls the shown list
     * to the text first.
     */
    fun tap(text: String): AppDriver {
        // A dialog covers the screen under it: its views are tapped first, the topmost first.
        val all = roots().asReversed().flatMap { viewsTopFirst(it) }
        val matches = roots().asReversed().map { root ->
            viewsTopFirst(root).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text }
                // What shows most on the screen first: a pager's next page is laid out beside it,
                // off screen or peeking in at the edge.
                .sortedByDescending { view -> Rect().let { if (view.getGlobalVisibleRect(it)) it.width() * it.height() else 0 } }
        }.firstOrNull { it.isNotEmpty() }.orEmpty()
        val described = all.filter { it.isShown && it.alpha > 0f && it.contentDescription?.toString() == text }
        val view = matches.firstOrNull { it.isClickable } ?: matches.firstOrNull() ?: described.firstOrNull()
        if (view == null) {
            val picture = all.firstOrNull { image -> pictured(image).any { it is TextView && it.text.toString() == text } }
            if (picture == null) {
                if (scrollTo(text).visibleText().contains(text)) return tap(text)
                throw AssertionError("No \"$text\" on ${activity.javaClass.simpleName}:\n${visibleText()}")
            }
            return touch(picture, pictured(picture).first { it is TextView && it.text.toString() == text })
        }
        var target: View = view
        while (!target.isClickable && target.parent is View) {
            // A row of a list (a picker's or a dialog's) is tapped through its list.
            val list = target.parent as? AdapterView<*>
            if (list != null) {
                val position = list.getPositionForView(target)
                list.performItemClick(target, position, list.getItemIdAtPosition(position))
                return settle()
            }
            target = target.parent as View
        }
        // Nothing clickable holds the text (a title over a banner): the finger lands on what lies under it.
        if (!target.isClickable) return touch(view)
        // A disabled view takes no tap from a user (performClick alone would still run it).
        if (!target.isEnabled) throw AssertionError("\"$text\" is disabled on ${activity.javaClass.simpleName}")
        target.performClick()
        return settle()
    }

    /**
     * Taps the shown [text] that belongs with [anchor]: the one in the nearest group around the
     * shown [anchor] (a list row's or a card's own button, such as a plan's Select).
     */
    fun tapIn(anchor: String, text: String): AppDriver {
        val start = roots().asReversed().flatMap { viewsTopFirst(it) }
            .firstOrNull { it is TextView && it.isShown && it.text.toString() == anchor }
            ?: throw AssertionError("No \"$anchor\" on ${activity.javaClass.simpleName}:\n${visibleText()}")
        var group = start.parent as? ViewGroup
        while (group != null) {
            var target: View? = views(group).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            if (target != null) {
                while (!target!!.isClickable && target.parent is View) target = target.parent as View
                if (!target.isEnabled) throw AssertionError("\"$text\" with \"$anchor\" is disabled")
                target.performClick()
                return settle()
            }
            group = group.parent as? ViewGroup
        }
        throw AssertionError("No \"$text\" with \"$anchor\" on ${activity.javaClass.simpleName}:\n${visibleText()}")
    }

    /** Touches (down, then up) the screen at the middle of [drawn] where [picture] shows it. */
    private fun touch(picture: View, drawn: View): AppDriver {
        var x = drawn.width / 2f
        var y = drawn.height / 2f
        var view = drawn
        while (view !== picture.tag) {
            x += view.left
            y += view.top
            view = view.parent as View
        }
        return touch(picture, x, y)
    }

    /** Touches (down, then up) the screen at ([x], [y]) of [view], the middle unless given. */
    private fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f): AppDriver {
        stroke(view, listOf(x to y, x to y))
        return settle()
    }

    /**
     * A finger on the screen: down at the first of [points] (in [view]'s own coordinates), through
     * the others 30 ms apart, up at the last; the window under it takes the events.
     */
    private fun stroke(view: View, points: List<Pair<Float, Float>>) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(time, time + i * 30L, action, at[0] + x, at[1] + y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Taps the shown view with the resource id [idName]. */
    fun tapId(idName: String): AppDriver {
        find(idName).performClick()
        return settle()
    }

    /**
     * Drags a finger across the shown view with the resource id [idName]: "left" or "right" from
     * side to side (a pager turns to its next or its previous page), "down" from its top (pull to
     * refresh). The display then draws the frames in which what the drag set going ends (a page
     * settling, a refresh spinner's view animation, which starts the refresh), as on a device.
     */
    fun swipe(idName: String, direction: String = "left"): AppDriver {
        val view = find(idName)
        val (w, h) = view.width.toFloat() to view.height.toFloat()
        val (from, to) = when (direction) {
            "left" -> (w * 0.9f to h / 2) to (w * 0.1f to h / 2)
            "right" -> (w * 0.1f to h / 2) to (w * 0.9f to h / 2)
            "down" -> (w / 2 to 10f) to (w / 2 to 10f + h * 0.8f)
            else -> throw IllegalArgumentException("Unknown direction: $direction")
        }
        ShadowView.setUseRealViewAnimations(true)
        stroke(view, (0..20).map { from.first + (to.first - from.first) * it / 20 to from.second + (to.second - from.second) * it / 20 })
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
        val drawingTime = attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
        repeat(60) {
            drawingTime.setLong(attachInfo, SystemClock.uptimeMillis())
            root.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        ShadowView.setUseRealViewAnimations(false)
        return settle()
    }

    /** Draws a stroke on the shown signature pad as a finger does. */
    fun sign(): AppDriver {
        val pad = find("signaturePad")
        // On a device the pad is drawn before a finger touches it.
        pad.draw(Canvas(Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888)))
        stroke(pad, listOf(20f to 40f, 60f to 80f, 100f to 50f, 140f to 90f, 180f to 40f))
        // The pad replays its events through an iterator made before they were added: Android's
        // ArrayList iterator then stops where the list ended, the JVM's throws. It is set where a
        // device's stands, at the end.
        val sdk = field(pad, "signatureSDK")
        val events = field(sdk, "originalEvents") as MutableList<*>
        sdk.javaClass.getDeclaredField("iter").apply { isAccessible = true }.set(sdk, events.listIterator(events.size))
        return settle()
    }

    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    /** Types [value] into the shown field with the resource id [idName]. */
    fun type(idName: String, value: String): AppDriver {
        (find(idName) as EditText).setText(value)
        return settle()
    }

    fun find(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        return roots().asReversed().flatMap { viewsTopFirst(it) }.firstOrNull { it.id == id && it.isShown }
            ?: throw AssertionError("No view $idName on ${activity.javaClass.simpleName}:\n${visibleText()}")
    }

    fun back(): AppDriver {
        // From a screen outside the app back to the one that opened it, with its answer.
        outside?.let { (requester, intent) ->
            outside = null
            shadowOf(requester).receiveResult(intent, Activity.RESULT_CANCELED, null)
            return settle()
        }
        val shown = dialog()
        if (shown != null) shown.onBackPressed() else activity.onBackPressed()
        return settle()
    }

    /**
     * Delivers a push the way the push SDK receives one: a broadcast to its receiver with the push
     * in the extras; it was sent [sentAgoMs] ago. Runs until the app is quiet.
     */
    fun deliverPush(title: String, message: String, deepLink: String?, sentAgoMs: Long = 0): AppDriver {
        app.sendBroadcast(
            Intent(NMPushManager.ACTION_RECEIVE).setPackage(app.packageName)
                .putExtra(PushObjectFactory.KEY_TITLE, title)
                .putExtra(PushObjectFactory.KEY_TEXT, message)
                .putExtra(PushObjectFactory.KEY_DEEP_LINK, deepLink)
                .putExtra(PushObjectFactory.KEY_SEND_DATE, System.currentTimeMillis() - sentAgoMs)
        )
        return settle()
    }

    /** Writes a picture of the screen (and of a dialog over it) to target/screens/[name].png. */
    fun screenshot(name: String): File {
        val dir = File("target/screens").apply { mkdirs() }
        val file = File(dir, "$name.png")
        val layers = roots()
        val base = layers.first()
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layers.forEach { layer ->
            val location = IntArray(2).also { layer.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            layer.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        private var previous: AppDriver? = null

        const val SEEDED_EMAIL = "ahmed@example.com"
        const val SEEDED_PASSWORD = "Fibre#2024"
        const val HMS_CORE = "com.huawei.hwid"
    }
}
