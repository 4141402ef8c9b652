/*
 * After a one-second pause, moves the given book to the front of the app-wide book list by
 * removing it and reinserting it at index 0.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books

class BookReorderTask(private val book: Books.Book) : Runnable {
    override fun run() {
        try {
            Thread.sleep(1000)
            XsApp.getInstance().getBookList().remove(book)
            XsApp.getInstance().getBookList().add(0, book)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }
}
