package com.zalratec.vmnovel.ui.activity.main.rank

import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityListFg

/** The rank page (every template's): its blocks, as the book city shows its own. */
open class RankAltFg : BookCityListFg() {
    override val page = "rank"
}

class RankFg2 : RankAltFg()

class RankFg3 : RankAltFg()

class Rank4Fg : RankAltFg()

class RankFg5 : RankAltFg()
