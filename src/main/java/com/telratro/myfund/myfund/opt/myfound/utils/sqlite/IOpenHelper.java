package com.telratro.myfund.myfund.opt.myfound.utils.sqlite;

import java.util.Collection;
import java.util.List;

// 操作数据库接口

public interface IOpenHelper {
    /**
     * 保存一个对象
     * @param vo
     */
    public void save(Object vo);

    /**
     * 批量保存
     * @param data
     */
    public void saveAll(Collection data);

    /**
     * 删除一个对象
     * @param object
     */
    public void delete(Object object);

    /**
     * 删除多个对象
     * @param data
     */
    public void deleteAll(Collection data);
    /**
     * 根据id查找/加载一个对象
     * @param clazz 要查询的表的字节码对象
     * @param id id
     * @param <T> 要查询的数据类型
     * @return 返回查询到的数据
     */
    public <T> T queryById(Class<T> clazz,Object id);

    /**
     * 查询表中的所有数据
     * @param clazz 要查询的表的字节码对象
     * @param <T> 要查询的数据类型
     * @return 返回表中所有数据的集合
     */
    public <T> List<T> queryAll(Class<T> clazz);

    /**
     * 查询表中的所有数据，并按照指定规则的进行排序输出
     * @param clazz 要查询的表的字节码对象
     * @param orderBy 排序规则
     * @param <T> 要查询的数据类型
     * @return 返回表中所有数据的集合
     */
    public <T> List<T> queryAll(Class<T> clazz, String orderBy);

    /**
     * 按排序规则查询表中数据，并限制返回条数
     * @param clazz 要查询的表的字节码对象
     * @param orderBy 排序规则
     * @param limit 最多返回的条数
     * @param <T> 要查询的数据类型
     * @return 返回查询到的数据集合
     */
    public <T> List<T> queryAll(Class<T> clazz,String orderBy,int limit);


    /**
     * 清空一个表的数据
     * @param clazz 要清空数据的表（javabean类对象）
     */
    public void clear(Class clazz);
}
