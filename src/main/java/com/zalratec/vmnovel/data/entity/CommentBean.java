package com.zalratec.vmnovel.data.entity;

/** A reader's comment on a book; score is out of 10. */
public class CommentBean {
    private String nickname;
    private int score;
    private String content;
    private String pic;

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
