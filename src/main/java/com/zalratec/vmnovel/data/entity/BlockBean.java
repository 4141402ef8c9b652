package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;
import java.util.List;

/** A block of books (block/list): its id and name, its sub-blocks' names and ids joined by '|', its first books. */
public class BlockBean implements Serializable {
    private int block_id;
    private String block_name;
    private String sub_block_names;
    private String sub_block_ids;
    private List<Books.Book> book_list;

    public int getBlock_id() {
        return block_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public String getSub_block_names() {
        return sub_block_names;
    }

    public String getSub_block_ids() {
        return sub_block_ids;
    }

    public List<Books.Book> getBook_list() {
        return book_list;
    }
}
