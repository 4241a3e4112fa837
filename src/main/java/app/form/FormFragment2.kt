/*
 * Drives a form screen's toolbar menu and title from the form that the navigator's current
 * destination reports. It also turns a completed form into a card selection, a saved registration
 * or an activity result. onViewCreated registers a FormMenuProvider and collects the network state
 * of each destination, passing every loaded form to updateMenu. updateMenu runs loadIcons, which
 * resolves menu icon names into glyphs before publishing the menu in menuState; the provider later
 * reads that menu through populateMenu. loadLock serialises loadIcons, so concurrent forms cannot
 * interleave their glyph writes and emissions.
 */
package app.form

import abonent.payment.toJson
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.barcode.ResumableTask
import app.cards.DispatchLambda
import app.detailcard.NavBackCallback
import app.formui.saveRememberMeCookie
import app.runtime.AppRequest
import app.runtime.valueOrNull
import android.os.Handler
import android.os.Looper
import app.util2.AppComponentAccess
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.telrotec.mobile.R
import icons.IconCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyMenu
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxFormScope
import sdk.repository.actions.RepositoryActionFunction

/**
 * Fragment that handles specific form.
 */
public abstract class FormFragment2 : BaseFragment(), screens.ToggleViewModel {

    /** The screen's insets flag as the form app's screen (ScreenLambda 2) reports it. */
    override val toggleChanges = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>()

    /**
     * Set in onViewCreated and cleared in onDestroyView, so each view has at most one provider
     * registered.
     */
    private var menuProvider: FormMenuProvider? = null

    var navigator: AppRequest? = null

    var loader: NavBackCallback? = null

    /**
     * Whether the host may go back from this screen; the screen's own back handling is [loader].
     */
    open fun canNavigateBack(): Boolean = true

    /**
     * True as soon as a loader has been assigned.
     */
    open fun hasBackPressHandler(): Boolean = loader != null

    open var formTitle: String = ""

    /**
     * A menu is emitted only after the glyphs for its items are stored, so any reader of menuFlow
     * can look up icons straight away.
     */
    internal val menuState: MutableStateFlow<GxFormParamKeyMenu?> = MutableStateFlow(null)
    internal val menuFlow: StateFlow<GxFormParamKeyMenu?> = menuState.asStateFlow()

    /** The titles updateMenu gives the screen, latest first for a new collector. */
    internal val titleEvents = kotlinx.coroutines.flow.MutableSharedFlow<String>(replay = 1)

    /**
     * Both maps are keyed by the form's icon name. Names found in the icomoon table go here; all
     * other names are resolved through IconCache into materialGlyphs.
     */
    internal val iconoonGlyphs: MutableMap<String, String> = mutableMapOf()
    internal val materialGlyphs: MutableMap<String, String> = mutableMapOf()
    /** The menu-level badge currently attached to the toolbar, if any. */
    internal var menuBadge: BadgeDrawable? = null
    private val loadLock: Mutex = Mutex()
    /** map: font name to map: name to unicode codepoint */
    private val iconFontMap: MutableMap<String, Map<String, String>> = mutableMapOf()

    /**
     * Read once at construction and used as the fallback when a form's title is missing or empty.
     */
    private val defaultTitle: String = formTitle

    /**
     * Removes the provider explicitly before the base class disposes the view subscriptions.
     */
    final override fun onDestroyView() {
        menuProvider?.let { host ->
            requireActivity().removeMenuProvider(host)
            menuProvider = null
        }
        super.onDestroyView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val menuProvider = FormMenuProvider(this)
        // Bound to viewLifecycleOwner at RESUMED, so the menu entries appear only while the view
        // is resumed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        this.menuProvider = menuProvider

        viewLifecycleOwner.lifecycleScope.launch(block = ResumableTask(this, null, 4) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        // The top bar's menu and title follow the form the screen's app shows.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous destination's state collection when a new view
            // model arrives, so only the current form updates the menu.
            navigator?.regularDestination()?.current?.filterNotNull()?.collectLatest { viewModel ->
                viewModel.network.state.collect { result -> result.valueOrNull()?.let { updateMenu(it) } }
            }
        }
    }

    /** Handles form completion with result data */
    fun handleFormResult(context: Context, form: GxForm) {
        // Retrieve created-pan value if exists
        val createdPan = GxDslExtensions.getFieldById(form, "created-pan")?.value?.takeIf { it.isNotEmpty() }
        val token = GxDslExtensions.getFieldById(form, "token")?.value?.takeIf { it.isNotEmpty() }
        // Branches on the form id. Address completion selects the new card; registration
        // completion stores the pan and the token; any other form is returned as JSON through the
        // activity result. Blank values count as absent, so a registration form with an empty
        // token falls through to the last branch.
        if (createdPan != null && form.id == "address-form-completed") {
            AppComponentAccess.appComponent(context).selectCard(activity, true, createdPan, DispatchLambda(5) as (Any?) -> Unit)
            closeForm(this)
        } else if (createdPan != null && token != null && form.id == "registration-form-completed") {
            val applicationContext = context.applicationContext
            val sharedPreferences = applicationContext.applicationContext
                .getSharedPreferences("com.telrotec.mobile", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // The editor is handed to RepositoryActionFunction before apply, so anything it puts
            // is saved in the same batch.
            RepositoryActionFunction(createdPan, 22).invoke(editor)
            editor.apply()
            saveRememberMeCookie(context.applicationContext, token)
            closeForm(this)
        } else {
            val data = Intent()
            data.putExtra("GX_FORM", form.toJson())
            // Posted to the main looper rather than run inline, so the result is delivered after
            // the current call returns.
            Handler(Looper.getMainLooper()).post(FormResultTask(this, Activity.RESULT_OK, data))
        }
    }

    companion object {

        @JvmStatic
        fun populateMenu(fragment: FormFragment2, menu: Menu) {
            // Adds nothing when there is no menu or the item list is empty. Each item's list index
            // becomes its menu item id, which onMenuItemSelected uses to find the item again.
            fragment.menuFlow.value?.takeIf { it.items.isNotEmpty() }?.also { otherMenuList ->
                otherMenuList.items.forEachIndexed { index, otherMenu ->
                    val menuItem = menu.add(Menu.NONE, index, Menu.NONE, otherMenu.name)
                    val context = fragment.requireActivity() as HostFragmentActivity
                    val badge = otherMenuList.badge
                    // The old badge is detached and the new one attached only while handling the
                    // first item, so each populate leaves at most one badge. Both steps are posted
                    // to the toolbar to run later on its thread.
                    if (index == 0) {
                        fragment.menuBadge?.let { old ->
                            val toolbar = context.toolbar
                            toolbar.post { BadgeUtils.detachBadgeDrawable(old, toolbar) }
                        }
                        fragment.menuBadge = null
                    }
                    if (badge != null && index == 0) {
                        val badgeDrawable = BadgeDrawable.create(context)
                        badgeDrawable.setVisible(true)
                        badgeDrawable.number = badge
                        badgeDrawable.badgeGravity = BadgeDrawable.TOP_END
                        val view = context.toolbar
                        fragment.menuBadge = badgeDrawable
                        view.post { BadgeUtils.attachBadgeDrawable(badgeDrawable, view) }
                    }
                    val menuIconChar = otherMenu.icon?.let {
                        fragment.iconoonGlyphs[it]
                    }
                    val menuMaterialIconChar = otherMenu.icon?.let {
                        fragment.materialGlyphs[it]
                    }
                    // When a name resolves in both maps, the Material glyph is set last and wins.
                    menuIconChar?.let {
                        menuItem.icon = GlyphIcons.createGlyphDrawable(R.font.icomoon, fragment.requireContext(), it)
                        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                    menuMaterialIconChar?.let {
                        menuItem.icon = GlyphIcons.createGlyphDrawable(R.font.materialsymbolsoutlined_regular, fragment.requireContext(), it)
                        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                    // MenuItem.contentDescription requires API 26, hence the version check.
                    if (otherMenu.description != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        menuItem.contentDescription = otherMenu.description
                    }
                }
            }
        }

        @Suppress("SpellCheckingInspection")
        @JvmStatic
        fun toSnakeCase(name: String): String {
            // Names that contain an underscore, are empty or start in lowercase are returned
            // unchanged. Otherwise an underscore goes before each uppercase letter and each run of
            // digits after the first character, and the result is lowercased, e.g. "MyIcon2"
            // becomes "my_icon_2".
            return if (name.contains("_") || name.isEmpty() || name[0].isLowerCase()) {
                name
            } else {
                "(?<=.)([A-Z]|[0-9]+)".toRegex().replace(name, "_$0").lowercase()
            }
        }

        @JvmStatic
        fun closeForm(fragment: FormFragment2) {
            // Reports RESULT_CANCELED with no data, posted in the same way as the result branch.
            Handler(Looper.getMainLooper()).post(FormResultTask(fragment, Activity.RESULT_CANCELED, null))
        }
    }

    suspend fun loadIcons(menu: GxFormParamKeyMenu?) {
        loadLock.withLock {
            // Skips a menu equal to the one already published, so repeated states neither redo the
            // lookups nor emit again.
            if (menu != menuFlow.value) {
                // The icomoon table is rewritten on each run. Lookups try the name's "-android"
                // variant before the plain name, e.g. "Autopayment" becomes "autopayment", and the
                // "autopayment-android" entry is found first.
                iconFontMap["icomoon"] = mapOf(
                    "autopayment" to "\uE900",
                    "autopayment-android" to "\uE901",
                )
                menu?.items?.forEach { item -> item.icon?.also { icon ->
                    val fontName = toSnakeCase(icon)
                    val unicode = iconFontMap.get("icomoon")?.get("$fontName-android") ?: iconFontMap.get("icomoon")?.get(fontName)
                    if (unicode != null) {
                        iconoonGlyphs[icon] = unicode
                    } else if (!materialGlyphs.containsKey(icon)) {
                        materialGlyphs[icon] = IconCache.getIcon(toSnakeCase(icon))
                    }
                } }
                // Emitted inside the lock, after both glyph maps are filled.
                menuState.emit(menu)
            }
        }
    }

    suspend fun updateMenu(form: GxForm) {
        // Suspends until the menu and its glyphs are published, so the title is updated only
        // afterwards.
        loadIcons(GxFormScope.FullScope(form).menuMore)
        val newTitle = form.title?.takeIf { it.isNotEmpty() } ?: defaultTitle
        // The title also goes to StartLambda in a separate coroutine, which does not hold up the
        // lines below.
        lifecycleScope.launch { StartLambda(this@FormFragment2, newTitle, 1)() }
        formTitle = newTitle
        activity?.setTitle(newTitle)
    }

    /**
     * Final, so the host always reads the latest form title.
     */
    final override val title: String get() = formTitle

}
