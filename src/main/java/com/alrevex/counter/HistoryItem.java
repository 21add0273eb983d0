package com.alrevex.counter;

/**
 * One stored count, as HistoryFragment reads it from Sqlite and ListViewAdapter shows it.
 */
public class HistoryItem
{
    // num is the database autoincrement key, set after construction
    private int num;

    private double calories, weight, height;

    // bmi, stored in the id column, is taken as HistoryFragment reads it, but nothing shows it
    public HistoryItem(double bmi, double calories, double weight, double height)
    {
        this.calories = calories;
        this.weight = weight;
        this.height = height;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public double getCalories()
    {
        return calories;
    }

    public double getWeight()
    {
        return weight;
    }

    public double getHeight()
    {
        return height;
    }
}
