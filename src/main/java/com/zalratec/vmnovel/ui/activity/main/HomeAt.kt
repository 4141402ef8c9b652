/*
 * Runs the app's home screen: a bottom row of up to five TabView buttons, each paired with a
 * fragment in the content area, plus a start-side drawer that can hold a side fragment. initParam
 * picks one of five layouts from FunUtils.tmp_home_tab, binding titles and icons and filling
 * tabMap and the fragments list in matching order, then adds every fragment with the first one
 * shown. onClick is the single switching point: touches, HomeTabEvent bus messages and push
 * intents all reach it through performClick. RxBus subscriptions also update tab badges, open or
 * close the drawer and start feed preloads, and the back key closes the drawer first and otherwise
 * needs two presses to leave.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.binding.AtHomeBinding
import com.zalratec.vmnovel.data.entity.CSJFeedEvent
import com.zalratec.vmnovel.data.entity.GdtFeedEvent
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.JWFeedEvent
import com.zalratec.vmnovel.data.entity.OpenHomeDrawerEvent
import com.zalratec.vmnovel.data.entity.RedDotFlagEvent
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityAltFg
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityHomeFg
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityListFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackShelfBFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackShelfCFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackShelfDFg
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookRackShelfFg
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineBFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineCFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineDFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineFg
import com.zalratec.vmnovel.ui.activity.main.mine.MineTwoFg
import com.zalratec.vmnovel.ui.activity.main.rank.Rank4Fg
import com.zalratec.vmnovel.ui.activity.main.rank.RankAltFg
import com.zalratec.vmnovel.ui.activity.main.rank.RankFg2
import com.zalratec.vmnovel.ui.activity.main.view.TabView
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerGDT
import com.zalratec.vmnovel.utils.manager.AdManagerTD
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.at_home.*
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.bus.RxBus

/**
 * Acts as the click listener of all five tabs, so onClick only ever receives TabView instances.
 */
class HomeAt : BaseAt<AtHomeBinding, HomeVM>(), View.OnClickListener {
    /**
     * Keys are HomeTabEvent tab constants and values are the tab view that plays that role in the
     * current layout; keys a layout does not use are simply absent.
     */
    var tabMap = SparseArray<TabView>()
    /**
     * The tab drawn as selected; onClick compares against it to ignore repeat clicks.
     */
    lateinit var currentTab: TabView
    lateinit var currentFg: Fragment

    /**
     * Position i holds the fragment for the (i+1)-th tab, with tab1 at 0, so a layout change must
     * keep this order in step with the indices used in onClick.
     */
    var fragments = mutableListOf<Fragment>()
    /**
     * Assigned only in layout "1", where it is placed in the drawer container rather than the tab
     * area.
     */
    lateinit var mineFg: Fragment

    /**
     * Every handler touches views or uses the activity as a context, which is why each stream is
     * observed on the main thread.
     */
    private fun subscribeEvent() {
        val flagSubscription = RxBus.getDefault().toObservable(UpdateBookFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // True when any book in the app's book list has has_new equal to 1; an empty
                    // list gives false, which clears the badge on the shelf tab.
                    val hasNew = if(XsApp.getInstance().bookList.size>0) XsApp.getInstance().bookList.find {v-> v.has_new == 1 }!=null else false
                    tabMap[HomeTabEvent.TAB_SHUJIA]?.setFlag(hasNew)
                }

        val redDotSubscription = RxBus.getDefault().toObservable(RedDotFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only red-dot events of type "9" affect this screen, and the badge then
                    // follows the stored flag for that type rather than a value carried in the
                    // event.
                    if(it.type == "9")tabMap[HomeTabEvent.TAB_MINE]?.setFlag(PrefsManager.getRedDotNotify("9"))
                }

        val homeTabSubscription = RxBus.getDefault().toObservable(HomeTabEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Going through performClick reuses onClick, so a bus request selects the tab exactly
            // as a touch would; a constant the chosen layout lacks, such as TAB_RANK in layout
            // "2", maps to null and is ignored.
            tabMap[it.tab]?.performClick()
        }

        val homeDrawerSubscription = RxBus.getDefault().toObservable(OpenHomeDrawerEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The drawer is locked closed in initParam, so this event is the way it opens;
            // openDrawer still works under that lock because the lock only blocks user gestures.
            if (it.isOpen) {
                binding.drawerLayout.openDrawer(Gravity.START)
                // Refreshes the drawer content each time it opens, and only when the drawer
                // fragment is a MineFg.
                if(mineFg is MineFg){
                   (mineFg as MineFg).viewModel.refresh()
                }

            } else {
                binding.drawerLayout.closeDrawer(Gravity.START)
            }
        }
        val subscribeGDT = RxBus.getDefault().toObservable(GdtFeedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Each ad feed event asks its manager to preload a feed for the given ad position,
            // with this activity as context.
            AdManagerGDT.preloadFeed(this@HomeAt, it.adPosition)
        }

        val subscribeCSJ = RxBus.getDefault().toObservable(CSJFeedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            AdManagerCSJ.preLoadSCFeed(this@HomeAt, it.adPosition)
        }


        val subscribeJW = RxBus.getDefault().toObservable(JWFeedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            AdManagerTD.preloadFeed(this@HomeAt, it.adPosition)
        }

        // Subscriptions are held by the view model rather than in fields here.
        viewModel.addSubscribe(flagSubscription)
        viewModel.addSubscribe(redDotSubscription)
        viewModel.addSubscribe(homeTabSubscription)
        viewModel.addSubscribe(homeDrawerSubscription)

        viewModel.addSubscribe(subscribeGDT)
        viewModel.addSubscribe(subscribeCSJ)
        viewModel.addSubscribe(subscribeJW)
    }

    override fun initParam(){
        super.initParam()
        subscribeEvent()
        // Stops the drawer from being swiped open; it opens only through OpenHomeDrawerEvent.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Each branch binds titles, hides unused tabs, fills tabMap and appends fragments in tab
        // order; in every branch the number of visible tabs equals the number of fragments added.
        when (FunUtils.tmp_home_tab) {
            "1"->{
                tab1.bindData("书架", R.drawable.ic_home_tab1_shujia, R.drawable.ic_home_tab1_shujia_checked)
                tab2.bindData("书城", R.drawable.ic_home_tab1_sc, R.drawable.ic_home_tab1_sc_checked)
                tab3.bindData("分类", R.drawable.ic_home_tab1_classify, R.drawable.ic_home_tab1_classify_checked)
                tab4.bindData("排行", R.drawable.ic_home_tab1_rank, R.drawable.ic_home_tab1_rank_checked)
                tab5.visibility = View.GONE
                tabMap.put(HomeTabEvent.TAB_SHUJIA, tab1)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, tab2)
                tabMap.put(HomeTabEvent.TAB_FENLEI, tab3)
                tabMap.put(HomeTabEvent.TAB_RANK, tab4)
                fragments.add(BookRackFg())
                // Within layout "1", the city and rank fragments are chosen by further FunUtils
                // values.
                if (FunUtils.tmp_book_city == "1") {
                    fragments.add(BookCityAltFg())
                } else {
                    fragments.add(BookCityListFg())
                }
                fragments.add(ClassifyFg())

                if (FunUtils.tmp_rank == "1") {
                    fragments.add(RankAltFg())
                } else {
                    fragments.add(RankFg2())
                }
                mineFg = MineFg()
                // The drawer fragment goes into its own container and is not in fragments, so tab
                // switching never hides it.
                FragmentUtils.add(supportFragmentManager, mineFg, binding.drawerContainer.id)
            }
            "2"->{
                tab1.bindData("书架")
                tab2.bindData("精选")
                tab3.bindData("我的")
                tab4.visibility = View.GONE
                tab5.visibility = View.GONE
                tabMap.put(HomeTabEvent.TAB_SHUJIA, tab1)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, tab2)
                tabMap.put(HomeTabEvent.TAB_MINE, tab3)
                fragments.add(BookRackShelfFg())
                fragments.add(BookCityListFg())
                fragments.add(MineTwoFg())
            }
            "3"->{
                tab1.bindData("首页", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                tab2.bindData("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                tab3.bindData("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                // In this layout the shelf role belongs to the second tab, so
                // HomeTabEvent.TAB_SHUJIA selects tab2 and fragment index 1.
                tabMap.put(HomeTabEvent.TAB_SHUJIA, tab2)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, tab1)
                tabMap.put(HomeTabEvent.TAB_MINE, tab3)
                tab4.visibility = View.GONE
                tab5.visibility = View.GONE
                fragments.add(BookCityHomeFg())
                fragments.add(BookRackShelfBFg())
                fragments.add(MineBFg())
            }
            "4"->{
                tab1.bindData("书架",
                    R.drawable.ic_home_tab4_shujia,R.drawable.ic_home_tab4_shujia_checked)
                tab2.bindData("星球", R.drawable.ic_home_tab4_sc, R.drawable.ic_home_tab4_sc_checked)
                tab3.bindData("排行",
                    R.drawable.ic_home_tab4_rank,R.drawable.ic_home_tab4_rank_checked)
                tab4.bindData("我的", R.drawable.ic_home_tab4_mine,R.drawable.ic_home_tab4_mine_checked)
                tab5.visibility = View.GONE
                tabMap.put(HomeTabEvent.TAB_SHUJIA, tab1)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, tab2)

                tabMap.put(HomeTabEvent.TAB_RANK, tab3)
                tabMap.put(HomeTabEvent.TAB_MINE, tab4)
                // This layout alone recolors the bottom bar and hides its divider line.
                binding.bottomLayout.setBackgroundColor(getColor(R.color._2A313A))
                binding.viewBottomLine.visibility = View.GONE
                fragments.add(BookRackShelfCFg())
                fragments.add(BookCityListFg())
                fragments.add(Rank4Fg())
                fragments.add(MineCFg())
            }
            "5"->{
                tab2.bindData("书城", R.drawable.ic_home_tab3_sc, R.drawable.ic_home_tab3_sc_checked)
                tab1.bindData("书架", R.drawable.ic_home_tab3_shujia, R.drawable.ic_home_tab3_shujia_checked)
                tab3.bindData("我的", R.drawable.ic_home_tab3_mine, R.drawable.ic_home_tab3_mine_checked)
                tabMap.put(HomeTabEvent.TAB_SHUJIA, tab1)
                tabMap.put(HomeTabEvent.TAB_SHUCHENG, tab2)
                tabMap.put(HomeTabEvent.TAB_MINE, tab3)
                tab4.visibility = View.GONE
                tab5.visibility = View.GONE
                fragments.add(BookRackShelfDFg())
                fragments.add(BookCityListFg())
                fragments.add(MineDFg())
            }
        }

        // The starting state is always the first tab and first fragment, whichever layout was
        // built.
        currentTab = tab1
        currentTab.setonSelected(true)
        currentFg = fragments[0]
        // Adds every fragment at once and shows the one at index 0, hiding the rest; later
        // switches only toggle visibility, so each fragment keeps its state.
        FragmentUtils.add(supportFragmentManager, fragments, binding.flFragment.id, 0)
        tab1.setOnClickListener(this)
        tab2.setOnClickListener(this)
        tab3.setOnClickListener(this)
        tab4.setOnClickListener(this)
        tab5.setOnClickListener(this)
        viewModel.register(this)
    }

    override fun initData() {
        initBar(true)
        //首次启动弹窗协议
        if (SPUtils.getInstance().getBoolean(PrefKeys.firstLaunchKey, true)) {
            SPUtils.getInstance().put(PrefKeys.firstLaunchKey, false)
            DialogUtils.showPrivacyDialog(this)
        }
    }

    override fun getPageName(): String {
        return AppConstants.PAGE_HOME
    }

    /**
     * Resets ImmersionBar and reapplies the navigation bar color; isDark true asks for dark status
     * bar text, false for light text.
     */
    private fun initBar(isDark: Boolean) {
        ImmersionBar.with(this)
            .reset()
            .navigationBarColor(R.color.colorStatusBar)
            .statusBarDarkFont(isDark)
            .init()
    }

    /**
     * Deselects the old tab, shows the fragment whose index matches the clicked tab and selects
     * the new one, so tab4 shows fragments[3].
     */
    override fun onClick(v: View) {

        val view = v as TabView
        // A click on the already selected tab does nothing, which also keeps a repeated
        // HomeTabEvent from re-running the bar setup.
        if (currentTab == v) {
            return
        }
        currentTab.setonSelected(false)
        currentTab = view
        // Every switch resets the bar to dark text first; tab2 may then override it.
        initBar(true)


        if (v == tab1) {
            FragmentUtils.showHide(0, fragments)
        } else if (v == tab2) {
            FragmentUtils.showHide(1, fragments)
            // Switching to tab2 uses light status bar text when tmp_book_city is "1"; this check
            // reads that value whatever layout was built.
            if (FunUtils.tmp_book_city == "1") {
                initBar(false)
            }
        } else if (v == tab3) {
            FragmentUtils.showHide(2, fragments)
        } else if (v == tab4) {
            FragmentUtils.showHide(3, fragments)
        }else if(v==tab5){
            FragmentUtils.showHide(4, fragments)
        }


        currentTab.setonSelected(true)
    }


    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_home

    override fun initVariableId() = BR.viewModel

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(binding.drawerLayout.isDrawerOpen(Gravity.LEFT)){
                binding.drawerLayout.closeDrawer(Gravity.LEFT)
                return true
            }else{
                //双击退出
                val now = System.currentTimeMillis()
                // Example with the 1000 ms interval: a press at 5000 ms after one long before
                // shows the toast and stores 5000; a second press at 5600 ms gives 600, not above
                // 1000, so it falls through to the default back handling.
                if (now - viewModel.lastExitTime > exitIntervalMs) {
                    viewModel.lastExitTime = now
                    ToastUtils.showShort("再按一次退出")
                    return true
                }
            }
        }
        // Reached by non-back keys and by a back press within the interval.
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            // Replaces the stored intent so later getIntent calls see this one rather than the
            // launch intent.
            setIntent(intent)
            // The value "10" sends the user to the tab titled 书架, found by title because that tab
            // is tab1 in most layouts and tab2 in layout "3".
            if (intent.getStringExtra(extrasKey) == "10") {
                if(tab1.getTabTitle()=="书架"){
                    tab1.performClick()
                }else if(tab2.getTabTitle()=="书架"){
                    tab2.performClick()
                }
            }
        }
    }

    companion object {
        private var extrasKey = "PUSH_EXTRAS"
        /**
         * Largest gap in milliseconds between two back presses that still lets the second one
         * leave the screen.
         */
        private var exitIntervalMs: Long = 1000
        /**
         * extras defaults to "10", so a plain launch of an existing instance jumps to the shelf tab.
         */
        fun launch(context: Context?, extras: String? = "10") {
            // The extra is always put, even as null when the caller passes null; a null context
            // skips startActivity.
            val intent = Intent(context, HomeAt::class.java).putExtra(extrasKey, extras)
            context?.startActivity(intent)
        }
    }

}
