package com.zalratec.vmnovel.ui.activity.main.mine

/** The mine pages of the home templates "2" to "5": the same page. */
class MineTwoFg : MineFg()

class MineBFg : MineFg()

class MineCFg : MineFg()

class MineDFg : MineFg()
