package com.solrator.game.fruitsline.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * types and targets are parallel lists. A levelIndex is the position of a <config> element in
 * cfg/data.cfg, starting at 0.
 */
public abstract class DataConfig {

    protected List types = new ArrayList();
    protected List targets = new ArrayList();

    public static String configName;

    /**
     * 加载数据配置信息类。
     */
    public void load() {
        // Each call appends to the lists, so repeated calls grow them. The ids from the first load
        // keep their meaning.
        loadConfig();
    }

    private void loadConfig() {
        XmlReader reader = new XmlReader();
        try {
            Element root = reader.parse(Gdx.files
                    .internal("cfg/data.cfg"));
            // A <config> element without an int type or target attribute makes getInt throw.
            // Entries read before that one stay in both lists.
            Array configs = root.getChildrenByName("config");

            for (Iterator it = configs.iterator(); it.hasNext(); ) {
                Element config = (Element) it.next();
                types.add(config.getInt("type"));
                targets.add(config.getInt("target"));
            }
        } catch (Exception e) {
            // A parse error is only printed, so the lists may be empty or partly filled.
            e.printStackTrace();
        }
    }

    /**
     * 存入指定数据值。
     *
     * @param levelIndex 指定的数据项id。
     * @param value    指定的int值。
     */
    public abstract void writeValue(int levelIndex, int value);

    /**
     * 读取指定的数据项的值。
     *
     * @param levelIndex 指定的数据项id
     * @return int值。
     */
    public abstract int readValue(int levelIndex);

    /**
     * 写入指定数据项的布尔值；
     *
     * @param levelIndex 指定的数据项id
     * @param flag     布尔值。
     */
    public abstract void writeFlag(int levelIndex, boolean flag);

    /**
     * 判断指定数据项的布尔值是否为true。
     *
     * @param levelIndex 指定的数据项id
     */
    public abstract boolean isUnlocked(int levelIndex);

    /**
     * 写入指定数据项的计数值。
     *
     * @param levelIndex 指定的数据项id。
     * @param count    计数值。
     */
    public abstract void writeCount(int levelIndex, int count);

    /**
     * 读取指定数据项中的用户计数值。
     *
     * @param levelIndex 指定的数据项id。
     */
    public abstract int readCount(int levelIndex);

    /**
     * 重置所有数据信息的值为默认值。
     */
    public abstract void reset();

    /**
     * 获取指定数据id对应类型。
     *
     * @param levelIndex 指定的数据项id。
     * @return int值。
     */
    public int getType(int levelIndex) {
        // An id past the last loaded entry throws IndexOutOfBoundsException.
        return (Integer) types.get(levelIndex);
    }

    /**
     * 获取指定数据id对应的文本值。
     *
     * @param levelIndex 指定的数据项id。
     * @return String。
     */
    public String getTargetText(int levelIndex) {
        // Converts the stored int to text, so a target of 30 returns "30".
        return targets.get(levelIndex) + "";
    }


}
