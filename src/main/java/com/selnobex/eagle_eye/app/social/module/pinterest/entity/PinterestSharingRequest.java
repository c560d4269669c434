/*
 * Extends a generic SharingRequest with the Pinterest board to post to and a description, both
 * null until set. The nested Board is a mutable holder of an id, a name and a local flag, and
 * getBoardId reads through it.
 */
package com.selnobex.eagle_eye.app.social.module.pinterest.entity;

import android.net.Uri;

import com.selnobex.eagle_eye.app.social.module.common.SharingRequest;

public class PinterestSharingRequest extends SharingRequest {
    private Board board;
    private String description;

    public PinterestSharingRequest(Uri requestUri, MediaType type) {
        super(requestUri, type);
    }

    public Board getBoard() {
        return board;
    }

    /**
     * Returns null instead of throwing when no board has been set yet.
     */
    public String getBoardId() {
        if (board != null) {
            return (board.getBoardId());
        } else {
            return (null);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Passes only the file path and media type of the given request to the super constructor;
     * board and description start null.
     */
    public PinterestSharingRequest(SharingRequest request) {
        super(request.getFilePath(), request.getType());
    }

    /**
     * Static, so a Board can be built on its own; its strings stay null and its flag false until
     * set.
     */
    public static class Board {
        private String boardId;
        private String boardName;
        private boolean isLocalBoard;

        public String getBoardId() {
            return boardId;
        }

        public String getBoardName() {
            return boardName;
        }

        public boolean isLocalBoard() {
            return isLocalBoard;
        }

        public void setBoardId(String boardId) {
            this.boardId = boardId;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
        }

        public void setLocalBoard(boolean localBoard) {
            this.isLocalBoard = localBoard;
        }
    }
}
