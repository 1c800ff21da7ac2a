/*
 * Declares an empty class with only the implicit no-argument constructor.
 */
package com.zennevo.yylearncar.dao;

public class ExamFourDaoTemp {
}
