package com.zalratec.vmnovel.data.entity;

import java.util.List;

/** A page of a book's comments, and how many comments it has in all. */
public class CommentResp {
    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<CommentBean> list;
        private int total_number;

        public List<CommentBean> getList() {
            return list;
        }

        public int getTotal_number() {
            return total_number;
        }
    }
}
