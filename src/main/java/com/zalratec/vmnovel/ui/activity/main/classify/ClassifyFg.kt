package com.zalratec.vmnovel.ui.activity.main.classify

import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityListFg

/** The classify page (every template's): its blocks, as the book city shows its own. */
open class ClassifyFg : BookCityListFg() {
    override val page = "classify"
}

class ClassifyFg2 : ClassifyFg()

class ClassifyFg3 : ClassifyFg()

class Classify4Fg : ClassifyFg()

class ClassifyFg5 : ClassifyFg()
