package ru;

import java.lang.reflect.Type;

import xc.e_2;

import ze.p_2;
import ze.u_2;

/**
 * Основной класс для преобразования данных
 */
public abstract class BodyConverter
{
  /**
   * Преобразовать json-структуру в класс
   *
   * @param tree    Json
   * @param type    Класс с данными
   * @param context Контекст выполнения
   * @return Класс с распарсеными данными
   */
  public abstract Object fromBody(p_2 tree, Type type, e_2 context);

  /**
   * Преобразовать класс в json-структуру
   *
   * @param src Класс
   * @return Json примитив с данными
   */
  public abstract u_2 toBody(Object src);
}
