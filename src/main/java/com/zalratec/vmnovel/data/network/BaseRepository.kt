package com.zalratec.vmnovel.data.network

import me.goldze.mvvmhabit.base.BaseModel

/** The model of the view models that fetch through BookApi themselves. */
class BaseRepository : BaseModel()
