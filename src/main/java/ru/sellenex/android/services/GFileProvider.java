package ru.sellenex.android.services;

import androidx.core.content.FileProvider;

/**
 * Класс для работы с файлами приложения
 */
public class GFileProvider extends FileProvider
{
}
