package com.zalratec.vmnovel.ui.activity.main.bookcity

/** The book city of the other home templates: the same page. */
class BookCityAltFg : BookCityListFg()

class BookCityHomeFg : BookCityListFg()
