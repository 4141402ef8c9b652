// Stand-in for MVVMHabit's BaseModel (me.goldze.mvvmhabit): the type a view model's repository extends.
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
