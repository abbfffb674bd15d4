/*
 * Wraps the list of games; each entry exposes its name, slogan, logo and link through getters, all
 * as Strings.
 */
package cn.jalvefen.dslc.modules.find.entity;

import cn.jalvefen.dslc.common.base.entity.BaseEntity;

import java.util.List;

/**
 * 游戏列表（getGameList）
 */
public class GetGameListBean extends BaseEntity {

    /**
     * The field and the nested class share the name Games; the field holds the list, and each
     * element is one game.
     */
    private List<Games> Games;

    public List<Games> getGames() {
        return Games;
    }

    public static class Games {
        private String name;
        private String slogan;
        private String logo;
        private String link;

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getLogo() {
            return logo;
        }

        public String getLink() {
            return link;
        }
    }
}
