package com.zalratec.vmnovel.ui.activity.main.bookrack

/** The shelf pages of the home templates "2" to "5", where the mine page is a tab: no drawer to open. */
open class BookRackShelfFg : BookRackFg() {
    override val hasDrawer = false
}

class BookRackShelfBFg : BookRackShelfFg()

class BookRackShelfCFg : BookRackShelfFg()

class BookRackShelfDFg : BookRackShelfFg()
