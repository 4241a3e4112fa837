/*
 * Base list screen that inflates a shared layout with a shimmer placeholder, pull-to-refresh,
 * header, footer and a vertical RecyclerView, then passes control to subclasses through
 * onCreateContent. Pull-to-refresh works only when getRefreshAction returns an action, and each
 * pull asks for confirmation first. While the fragment is started, it adds a menu-clearing
 * provider unless isMenuSuppressed is true, and it removes that provider on stop.
 */
package app.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.telrotec.mobile.R
import app.dialog2.UiHelper

abstract class RecyclerFragment : BaseFragment() {

  val menuProvider = ClearMenuProvider(0)

  lateinit var fragmentShimmer: ShimmerFrameLayout
  var recyclerView: RecyclerView? = null
  lateinit var swipe: SwipeRefreshLayout
  lateinit var emptyText: TextView
  lateinit var fragmentHeader: ViewGroup
  lateinit var fragmentFooter: ViewGroup
  lateinit var footerDivider: View

  var confirmMessage = "Вы действительно хотите обновить список?"

  open fun getRefreshAction(): (() -> Unit)? = null

  abstract override val isMenuSuppressed: Boolean

  /**
   * Whether the host may go back from this list; a screen with its own back step overrides
   * [handleBackPress].
   */
  open fun allowsBackNavigation(): Boolean = true

  open fun handleBackPress(): Boolean = false

  override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
    val root = inflater.inflate(R.layout.fragment_recycler_c, container, false)
    val shimmerContainer = root.findViewById<ShimmerFrameLayout>(R.id.fragment_shimmer)
    fragmentShimmer = shimmerContainer
    shimmerContainer.startShimmer()
    fragmentFooter = root.findViewById(R.id.fragment_footer)
    fragmentHeader = root.findViewById(R.id.fragment_header)
    emptyText = root.findViewById(R.id.fragment_empty_text)
    footerDivider = root.findViewById(R.id.fragment_footer_divider)

    val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    // The gesture stays disabled unless a subclass supplies a refresh action.
    swipe.isEnabled = false
    this.swipe = swipe
    getRefreshAction()?.let { action ->
      swipe.isEnabled = true
      // Any dialog result other than true stops the spinner. Accepting runs the action, and this
      // code does not clear the spinner afterwards.
      swipe.setOnRefreshListener { UiHelper.showConfirmDialog(root.context, null, confirmMessage) { if (it == true) action() else swipe.setRefreshing(false) } }
    }

    val rv = root.findViewById<RecyclerView?>(R.id.recycler)
    recyclerView = rv
    rv?.apply {
      val ctx = root.context
      layoutManager = LinearLayoutManager(ctx)
      itemAnimator = DefaultItemAnimator()
    }

    // This runs after every view is bound, so subclasses can use the lateinit fields here.
    // recyclerView is null if the layout has no recycler id.
    onCreateContent(inflater, container, savedInstanceState)

    return root
  }

  open fun onCreateContent(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ) { }

  override fun onStart() {
    super.onStart()
    if (!isMenuSuppressed) {
      requireActivity().addMenuProvider(menuProvider)
    }
  }

  /**
   * The method is final so removal always pairs with the registration in onStart. isMenuSuppressed
   * must not change between the two calls, or the add and remove get out of step.
   */
  final override fun onStop() {
    if (!isMenuSuppressed) {
      requireActivity().removeMenuProvider(menuProvider)
    }
    super.onStop()
  }
}
